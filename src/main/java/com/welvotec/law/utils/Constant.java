/*
 * Empty class with no members; nothing here is usable yet.
 */
package com.welvotec.law.utils;

public class Constant {
}
