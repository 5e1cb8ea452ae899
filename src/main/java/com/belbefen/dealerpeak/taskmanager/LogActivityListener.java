/*
 * Callback interface with one method that receives a response string.
 */
package com.belbefen.dealerpeak.taskmanager;

interface LogActivityListener {
    public void response(String response);

}
