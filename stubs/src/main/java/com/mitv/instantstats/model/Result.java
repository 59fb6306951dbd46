// Stand-in for the Xiaomi instant-stats SDK's upload result: what its stats server answers to an
// upload of stored events (that server is not part of this build).
package com.mitv.instantstats.model;

public class Result {
}
