/*
 * Records the result of a transaction. The constructor sets all seven private fields, and getters
 * are the only way to read them afterwards; no setter exists. The field names are capitalised, so
 * any name-based mapping must use those exact spellings.
 */
package com.ixravex.velleto.model.order;

import java.io.Serializable;

public class TransMo implements Serializable {

    /**
     * Arguments are stored in parameter order. Swapping the two int IDs or the two booleans still
     * compiles, because their types match, but it silently mislabels the values.
     */
    public TransMo(int theatreTransactionID, int ticketNewTransactionID, int transResult, String transaction_Code, boolean isFBAvailable, boolean displayContactInfoScreen, String levelMessage) {
        TheatreTransactionID = theatreTransactionID;
        TicketNewTransactionID = ticketNewTransactionID;
        TransResult = transResult;
        Transaction_Code = transaction_Code;
        IsFBAvailable = isFBAvailable;
        DisplayContactInfoScreen = displayContactInfoScreen;
        LevelMessage = levelMessage;
    }

    private int TheatreTransactionID;
    private int TicketNewTransactionID;
    private int TransResult;
    private String Transaction_Code;
    private boolean IsFBAvailable;
    private boolean DisplayContactInfoScreen;
    private String LevelMessage;

    public int getTheatreTransactionID() {
        return TheatreTransactionID;
    }

    public int getTicketNewTransactionID() {
        return TicketNewTransactionID;
    }

    public int getTransResult() {
        return TransResult;
    }

    public String getTransaction_Code() {
        return Transaction_Code;
    }

    public boolean isFBAvailable() {
        return IsFBAvailable;
    }

    public boolean isDisplayContactInfoScreen() {
        return DisplayContactInfoScreen;
    }

    public String getLevelMessage() {
        return LevelMessage;
    }
}
