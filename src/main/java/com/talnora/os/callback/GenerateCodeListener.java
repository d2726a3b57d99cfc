/*
 * Gets a single string code when code generation finishes.
 */
package com.talnora.os.callback;

public interface GenerateCodeListener {
    void onFinish(String code);
}
