// Stand-in for OkGo's cache modes (com.lzy.okgo.cache): this client never caches.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
