// Stand-in for Firebase's data storage holder (obfuscated name): the store it wraps.
package com.google.firebase.datastorage;

public class a_2 {
    public final Object b;

    public a_2(Object store) {
        b = store;
    }
}
