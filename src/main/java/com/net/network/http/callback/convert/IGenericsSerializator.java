package com.net.network.http.callback.convert;

/**
 * <b>Description: </b>把返回的字符串转换成实体类<br/>
 */
public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
