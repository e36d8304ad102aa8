/*
 * Stand-in for livemessage's ImageSpanCacheInstance: only the members this app calls, reached as
 * Kotlin exposes them (ImageSpanCacheInstance.Companion.getInstance()). The one shared cache of
 * image spans for message texts; nothing in this app puts spans in it, so clearAll has nothing
 * to drop.
 */
package com.dq.livemessage;

public class ImageSpanCacheInstance {
    public static final Companion Companion = new Companion();
    private static final ImageSpanCacheInstance INSTANCE = new ImageSpanCacheInstance();

    private ImageSpanCacheInstance() {
    }

    public void clearAll() {
    }

    public static final class Companion {
        private Companion() {
        }

        public ImageSpanCacheInstance getInstance() {
            return INSTANCE;
        }
    }
}
