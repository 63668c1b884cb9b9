/*
 * Declares a package-private class with only an empty constructor.
 */
package cn.valririo.www.modules.store;

class EmptyStub {
    EmptyStub() {
    }
}
