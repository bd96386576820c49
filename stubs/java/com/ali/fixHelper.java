package com.ali;

/**
 * Stand-in for the packer's runtime. The packed app calls fixfunc from static blocks to bind
 * hidden method bodies; here the bodies are plain Java, so fixfunc binds nothing.
 */
public class fixHelper {

    public static void fixfunc(int[] ids) {
    }
}
