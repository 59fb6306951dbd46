/*
 * Gives ServiceCentral a name in this package and adds no members.
 */
package app.core

import com.bilibili.lib.blrouter.internal.ServiceCentral

interface ServiceRegistry2 : ServiceCentral
