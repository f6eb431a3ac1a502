/*
 * Response model whose nested AdSwtich payload turns an integer open flag into a boolean; getDataX
 * and setDataX read and write the data field.
 */
package com.game.center.net.model;

import com.syvitia.paysdk.core.model.BaseModel;

public class AdSwtichModel extends BaseModel {

    public int code;

    public boolean success;
    public AdSwtich data;

    public AdSwtich getDataX() {
        return data;
    }

    public void setDataX(AdSwtich data) {
        this.data = data;
    }

    public static class AdSwtich extends BaseModel {

        private int open;

        /**
         * True only when open is exactly 1; 0, 2 or any other value reads as false.
         */
        public boolean getOpen() {
            return open == 1;
        }

        public void setOpen(int open) {
            this.open = open;
        }
    }
}
