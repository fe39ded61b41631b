/*
 * Empty serializable base shared by pay info types; it adds no fields.
 */
package com.cs.master.entity.pay;

import java.io.Serializable;

/**
 * Common base of the game's pay info and the server's order info.
 */
public class CSMasterBasePayInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
