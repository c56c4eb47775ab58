package com.cyvonex.hit.english.ringtones;

/**
 * A photo entry for the list. Main2Activity hands getSpacePhotos() to its adapter, which ignores
 * the array: the rows come from ringtoneList.
 */
public class SpacePhoto {

    public static SpacePhoto[] getSpacePhotos() {
        return new SpacePhoto[]{};
    }
}
