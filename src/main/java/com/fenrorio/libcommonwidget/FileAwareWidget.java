/*
 * Lets a widget report the File it is associated with.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libos.File;

public interface FileAwareWidget
{
	File get_file();
}
