/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.mj.digitalreader;

public class DataBindingInfo {
}
