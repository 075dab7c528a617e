/*
 * Declares a package-private class with no members or behavior.
 */
package com.dy.live.core;

class EmptyHolder {
}
