// Stand-in for Firebase's JavaDataStorage: a read that hands back what the holder wraps.
package com.google.firebase.datastorage;

import androidx.datastore.core.c_2;

public final class JavaDataStorage {
    private JavaDataStorage() {
    }

    public static Object b(Object store, c_2 continuation) {
        return store;
    }
}
