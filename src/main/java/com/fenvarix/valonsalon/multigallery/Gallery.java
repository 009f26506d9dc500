package com.fenvarix.valonsalon.multigallery;

/**
 * The images of one gallery (extras module_id, id, galName), in NewChildGallery's grid; a tap
 * opens GalleryDescription. Its sub-galleries, if it has any, stay listed above the grid.
 */
public class Gallery extends NewChildGallery {
}
