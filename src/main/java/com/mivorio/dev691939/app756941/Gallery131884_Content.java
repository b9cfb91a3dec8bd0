/*
 * Reuses the Gallery131881_Content viewer; its constructor points the inherited fields at gallery
 * 131884's photo file, title and caption arrays, asset folder and screen title.
 */
package com.mivorio.dev691939.app756941;

/** The photo viewer of gallery 131884. */
public class Gallery131884_Content extends Gallery131881_Content {
    public Gallery131884_Content() {
        photoFilesResId = R.array.Gallery131884_photo_files;
        photoTitlesResId = R.array.Gallery131884_photo_titles;
        photoCaptionsResId = R.array.Gallery131884_photo_captions;
        assetFolder = "Gallery131884/gallery_756941_691939_131884/";
        titleResId = R.string.Gallery131884_activity_title;
    }
}
