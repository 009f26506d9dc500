package com.fenvarix.valonsalon.modules;

/**
 * One gallery entry: desc holds its gallery_id, link its image, file its children as JSON text.
 */
public class MenuObj {
	public String title, desc, link, file;
}
