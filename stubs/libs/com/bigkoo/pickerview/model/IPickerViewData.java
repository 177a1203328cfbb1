/*
 * Stand-in for Android-PickerView 2.1.1 (not served): the item type that a picker lists.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
