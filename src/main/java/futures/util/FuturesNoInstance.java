/*
 * Empty package-private base class that Futures extends; it declares no members.
 */
package futures.util;

abstract class FuturesNoInstance {
}
