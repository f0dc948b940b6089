/*
 * Public-field holder for one write command: the op code bytes, a length, a resolution and the
 * value as text.
 */
package com.pelvira.fitdisplay2.model;

public class WriteCommand {

    public byte[] op_code;
    public int length;
    public float resolution;
    public String value;

}
