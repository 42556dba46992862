package com.selbelia.machinecat.util.photo;

/**
 * Where the cropped copy of an image goes: the same folder, "_crop" before the extension.
 */
public class ImagePathUtil {

    public static String getCropPath(String srcPath) {
        int dot = srcPath.lastIndexOf('.');
        if (dot <= srcPath.lastIndexOf('/')) {
            return srcPath + "_crop";
        }
        return srcPath.substring(0, dot) + "_crop" + srcPath.substring(dot);
    }
}
