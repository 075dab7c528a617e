/*
 * Mutable pair of public name and value strings set together.
 */
package com.dy.live.bean;

public class NameValue {
    public  String name;
    public String value;
    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }


}
