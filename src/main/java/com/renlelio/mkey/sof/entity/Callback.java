/*
 * An empty class that declares no fields or behaviour of its own.
 */
package com.renlelio.mkey.sof.entity;

public class Callback {
}
