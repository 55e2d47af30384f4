package com.normetix.base.model;

import java.io.Serializable;

/** The plain answer of an operation that yields no model of its own. */
public class SimpleViewModel implements Serializable {
    public boolean success;
    public String message;
}
