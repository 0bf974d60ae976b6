/*
 * Route groups an AppData address, a proxy and a socket address, and compares routes by all three
 * values.
 */
package app.net

import java.net.InetSocketAddress
import java.net.Proxy

class Route internal constructor(val address: AppData, val proxy: Proxy, val socketAddress: InetSocketAddress) {

    override fun equals(other: Any?): Boolean =
        other is Route &&
            other.address == address &&
            other.proxy == proxy &&
            other.socketAddress == socketAddress

    override fun hashCode(): Int {
        // Starts at 17 and multiplies by 31 before adding each field. It uses the same fields as
        // equals, so equal routes get equal hashes.
        var result = 17
        result = 31 * result + address.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    /**
     * Only the socket address is printed, so routes that differ in address or proxy print the
     * same.
     */
    override fun toString(): String = "Route{$socketAddress}"
}
