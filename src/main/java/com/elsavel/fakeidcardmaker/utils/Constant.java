/*
 * Holds one public, mutable static timeout value of 60000.
 */
package com.elsavel.fakeidcardmaker.utils;

public class Constant {
 public static int TIMEOUT = 60000;

}
