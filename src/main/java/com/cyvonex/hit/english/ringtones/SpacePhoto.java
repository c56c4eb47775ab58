package com.cyvonex.hit.english.ringtones;

/**
 * A photo entry for the list. Main2Activity hands getSpacePhotos() to its adapter, which ignores
 * the array: the rows come from imageList2.
 */
public class SpacePhoto {

    public static SpacePhoto[] getSpacePhotos() {
        return new SpacePhoto[]{};
    }
}
