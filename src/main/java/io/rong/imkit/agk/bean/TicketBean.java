package io.rong.imkit.agk.bean;

import java.io.Serializable;

/**
 * Invoice (billing) information of a user: company, tax number, address, phone, bank, e-mail. canEdit: the owner may edit it; fromRce: opened from a chat message.
 */
public class TicketBean implements Serializable {
    private String id;
    private String companyName;
    private String taxNumber;
    private String companyAddress;
    private String phone;
    private String bankName;
    private String bankAccount;
    private String email;
    private boolean canEdit;
    private boolean fromRce;

    public TicketBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean getFromRce() {
        return fromRce;
    }

    public void setFromRce(boolean fromRce) {
        this.fromRce = fromRce;
    }

}
