/*
 * Deep-copies a list through Java serialization: the items are written to bytes and read back as
 * new objects, so the copy shares nothing with the source through serialized fields.
 */
package com.normetix.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ListUtil {
    /** A copy whose Serializable items, and what they hold, are independent of the source. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopyList(List<T> source) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(new ArrayList<>(source));
            return (List<T>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A non-Serializable item makes writeObject throw an IOException, which surfaces here
            // as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
