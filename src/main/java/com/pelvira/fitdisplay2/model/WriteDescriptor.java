/*
 * Public-field holder that pairs a descriptor UUID with an enabled flag and an indication flag.
 */
package com.pelvira.fitdisplay2.model;

import java.util.UUID;

public class WriteDescriptor {
    public UUID uuid;
    public boolean enabled;
    public boolean isIndication;
}
