/*
 * Carries the envelope shared by every server reply: a success flag, an error code, a message and
 * the raw data payload. ActivityActiveEntity, AliCheckEntity and OneWayCallBackEntity extend it
 * and add no fields.
 */
package code.entitys;

import com.google.gson.JsonElement;

/**
 * 服务器通用返回结构。data 随接口不同（对象、列表或单个数值），所以保持为 JsonElement，由 NetWorkUtil
 * 再转换成对应的实体。
 */
public class BaseEntity {

    private boolean is_success;
    private String error_code;
    private String message;
    /**
     * Null when the reply has no data key, so callers should check it before converting.
     */
    private JsonElement data;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
