// Stand-in for OkGo's transfer progress (com.lzy.okgo.model): this client reports none.
package com.lzy.okgo.model;

public class Progress {
}
