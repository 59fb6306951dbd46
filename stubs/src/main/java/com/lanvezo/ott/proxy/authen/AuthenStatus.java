// Stand-in for the licence vendor SDK's status holder that a licence load passes along; it carries nothing here.
package com.lanvezo.ott.proxy.authen;

public class AuthenStatus {
}
