/*
 * Loads images by resource id and keeps them in a process-wide property map guarded by a mutex
 * created lazily. The public get, load and is_loaded entry points create the mutex on first use,
 * and cache_get and cache_set lock around each map access whenever it exists. A get for a string
 * id loads the image on a miss, falls back to the _missing_image resource when allowed, then
 * scales the result to the requested size.
 */
package com.fenrorio.libgui;

import com.fenrorio.libos.Mutex;
import com.fenrorio.libos.MutexStatic;

import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.Log;
import eq.api.PropertyObject;
import eq.api.StringStatic;

public class IconCache extends eq.api.Object
{
	/**
	 * Created by the first cache_set; until then every lookup misses.
	 */
	private static PropertyObject iconcache = null;
	private static Mutex mutex = null;

	private final static Image cache_get(eq.api.String id)
	{
		Image v = null;
		if(mutex != null) {
			mutex.lock();
		}
		if(iconcache != null) {
			eq.api.Object o = iconcache.get(id, null);
			v = (o instanceof Image) ? (Image)o : null;
		}
		if(mutex != null) {
			mutex.unlock();
		}
		return(v);
	}

	private final static void cache_set(eq.api.String id, Image image)
	{
		if(mutex != null) {
			mutex.lock();
		}
		if(iconcache == null) {
			iconcache = new PropertyObject();
		}
		iconcache.set(id, (eq.api.Object)image);
		if(mutex != null) {
			mutex.unlock();
		}
	}

	/**
	 * Image arguments are returned unchanged and unscaled; any other non-string object, including
	 * null, gives null.
	 */
	public final static Image com_fenrorio_libgui_IconCache_get(eq.api.Object obj, int width, int height, boolean allow_null)
	{
		if(mutex == null) {
			mutex = MutexStatic.com_fenrorio_libos_MutexStatic_create();
		}
		Image v = null;
		if(obj instanceof Image) {
			v = (Image)obj;
		}
		else if(obj instanceof eq.api.String) {
			eq.api.String id = (eq.api.String)obj;
			v = cache_get(id);
			if(v == null) {
				Log.eq_api_Log_debug((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("IconCache: Loading `%s' ..").printf().add((eq.api.Object)id), null);
				v = ImageStatic.com_fenrorio_libgui_ImageStatic_for_resource(id, -1, -1);
				if(v != null) {
					cache_set(id, v);
				}
			}
			// The id check stops the recursion when _missing_image itself cannot be loaded. The
			// fallback image is then scaled like the requested one.
			if((v == null) && (allow_null == false) && (id.equals((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("_missing_image")) == false)) {
				v = com_fenrorio_libgui_IconCache_get((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("_missing_image"), -1, -1, false);
			}
			int sizew = width;
			int sizeh = height;
			// A missing height takes the width, so width 32 and height -1 give 32x32; with both
			// below 1 the image keeps its own size.
			if(sizeh < 1) {
				sizeh = sizew;
			}
			// derive the width from the image's aspect ratio when only a height is known
			if(((v != null) && (sizew < 1)) && (sizeh > 0)) {
				// For a 200x100 image and a height of 50: 100 / 50 = 2, then 200 / 2 = 100, giving
				// 100x50.
				sizew = (int)((((Size)v).get_width()) / ((((Size)v).get_height()) / sizeh));
			}
			if(((v != null) && (sizew > 0)) && (sizeh > 0)) {
				v = v.resize(sizew, sizeh);
			}
		}
		return(v);
	}

	public final static void com_fenrorio_libgui_IconCache_load(eq.api.String id)
	{
		if(mutex == null) {
			mutex = MutexStatic.com_fenrorio_libos_MutexStatic_create();
		}
		if((id == null) || (id.get_length() < 1)) {
			return;
		}
		Image v = cache_get(id);
		if(v == null) {
			Log.eq_api_Log_debug((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("IconCache: Loading `%s' ..").printf().add((eq.api.Object)id), null);
			v = ImageStatic.com_fenrorio_libgui_ImageStatic_for_resource(id, -1, -1);
			if(v != null) {
				cache_set(id, v);
			}
		}
	}

	/**
	 * Returns false as soon as any cached AsyncImage is still loading; an empty cache, or one
	 * without async images, yields true. The map stays locked for the whole scan.
	 */
	public final static boolean com_fenrorio_libgui_IconCache_is_loaded()
	{
		boolean v = true;
		if(mutex == null) {
			mutex = MutexStatic.com_fenrorio_libos_MutexStatic_create();
		}
		if(mutex != null) {
			mutex.lock();
		}
		if(iconcache != null) {
			Iterator keys = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)iconcache.iterate_property_keys());
			if(keys != null) {
				for(eq.api.Object item = keys.next(); item != null; item = keys.next()) {
					if(item instanceof eq.api.String) {
						eq.api.String k = (eq.api.String)item;
						eq.api.Object o = iconcache.get(k, null);
						AsyncImage img = (o instanceof AsyncImage) ? (AsyncImage)o : null;
						if((img != null) && img.is_loaded() == false) {
							v = false;
							break;
						}
					}
				}
			}
		}
		if(mutex != null) {
			mutex.unlock();
		}
		return(v);
	}
}
