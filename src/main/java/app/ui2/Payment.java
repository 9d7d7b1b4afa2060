/*
 * Carries every value of one payment prompt in final fields, with value equality across all
 * fourteen of them. equals compares the fields in constructor order and stops at the first
 * mismatch. hashCode folds the same fields in the same order with multiplier 31, and toString
 * labels each field. Only methods is handled when null: equals compares it through u7.h.a and
 * hashCode maps null to 0. Every String field is dereferenced directly, so a null String there
 * makes equals or hashCode throw NullPointerException.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.List;


public final class Payment {

    /**
     * Stored as the list passed in, without copying. Changing that list later changes this
     * object's equals and hashCode results.
     */
    public final List methods;

    public final int expiresInSeconds;

    public final int closeSeconds;

    public final String amountText;

    public final String title;

    public final String text;

    public final String status;

    public final String amount;

    public final int questionSeconds;

    public final String until;

    public final int days;

    public final String number;

    public final String qrCode;

    public final String holderName;

    /**
     * The parameter order differs from the field declaration order but matches the order used by
     * equals, hashCode and toString. The argument name is stored in holderName.
     */
    public Payment(String status, String title, String text, String amount, String amountText, String number, String name, String qrCode, int expiresInSeconds, String until, int days, ArrayList methods, int questionSeconds, int closeSeconds) {
        super();
        this.status = status;
        this.title = title;
        this.text = text;
        this.amount = amount;
        this.amountText = amountText;
        this.number = number;
        this.holderName = name;
        this.qrCode = qrCode;
        this.expiresInSeconds = expiresInSeconds;
        this.until = until;
        this.days = days;
        this.methods = methods;
        this.questionSeconds = questionSeconds;
        this.closeSeconds = closeSeconds;
    }

    @Override
    public final boolean equals(Object object) {
        boolean accepted = true;
        // The same reference is equal at once. Any object that is not a Payment, including null,
        // is unequal.
        if (this != object) {
            if (object instanceof Payment) {
                Payment other = (Payment) object;
                // The chain checks status, title, text, amount, amountText, number, holderName and
                // qrCode with String equals, ints with ==, and methods with u7.h.a. The first
                // mismatch leaves accepted false.
                if (this.status.equals(other.status)) {
                    if (this.title.equals(other.title)) {
                        if (this.text.equals(other.text)) {
                            if (this.amount.equals(other.amount)) {
                                if (this.amountText.equals(other.amountText)) {
                                    if (this.number.equals(other.number)) {
                                        if (this.holderName.equals(other.holderName)) {
                                            if (this.qrCode.equals(other.qrCode)) {
                                                if (this.expiresInSeconds == other.expiresInSeconds) {
                                                    if (this.until.equals(other.until)) {
                                                        if (this.days == other.days) {
                                                            if (u7.h.a(this.methods, other.methods)) {
                                                                if (this.questionSeconds == other.questionSeconds) {
                                                                    if (this.closeSeconds == other.closeSeconds) {
                                                                        return true;
                                                                    } else {
                                                                        accepted = false;
                                                                    }
                                                                } else {
                                                                    accepted = false;
                                                                }
                                                            } else {
                                                                accepted = false;
                                                            }
                                                        } else {
                                                            accepted = false;
                                                        }
                                                    } else {
                                                        accepted = false;
                                                    }
                                                } else {
                                                    accepted = false;
                                                }
                                            } else {
                                                accepted = false;
                                            }
                                        } else {
                                            accepted = false;
                                        }
                                    } else {
                                        accepted = false;
                                    }
                                } else {
                                    accepted = false;
                                }
                            } else {
                                accepted = false;
                            }
                        } else {
                            accepted = false;
                        }
                    } else {
                        accepted = false;
                    }
                } else {
                    accepted = false;
                }
            } else {
                accepted = false;
            }
        }
        return accepted;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so these partial results are the raw field
        // values.
        int result = Integer.hashCode(this.expiresInSeconds);
        int result2 = Integer.hashCode(this.days);
        int result3;
        if (this.methods == null) {
            result3 = 0;
        } else {
            result3 = this.methods.hashCode();
        }
        int result4 = Integer.hashCode(this.questionSeconds);
        int result5 = Integer.hashCode(this.closeSeconds);
        // Each step multiplies the running total by 31 before the next field is added, so later
        // fields weigh less. Example: raising closeSeconds by 1 raises the hash by 1, while
        // raising questionSeconds by 1 raises it by 31.
        int result6 = this.status.hashCode() * 31;
        result6 = (result6 + this.title.hashCode()) * 31;
        result6 = (result6 + this.text.hashCode()) * 31;
        result6 = (result6 + this.amount.hashCode()) * 31;
        result6 = (result6 + this.amountText.hashCode()) * 31;
        result6 = (result6 + this.number.hashCode()) * 31;
        result6 = (result6 + this.holderName.hashCode()) * 31;
        result6 = (result6 + this.qrCode.hashCode()) * 31;
        result6 = (result6 + result) * 31;
        result6 = (result6 + this.until.hashCode()) * 31;
        result6 = (result6 + result2) * 31;
        result6 = (result6 + result3) * 31;
        result6 = (result6 + result4) * 31;
        result6 += result5;
        return result6;
    }

    @Override
    public final String toString() {
        // The labels follow the field order of equals: estado is status, titulo is title, texto is
        // text, monto is amount, montoTexto is amountText, numero is number, nombre is holderName,
        // qr is qrCode, venceEnS is expiresInSeconds, hasta is until, dias is days, metodos is
        // methods, preguntaS is questionSeconds and cierreS is closeSeconds.
        StringBuilder builder = new StringBuilder("Pago(estado=").append(this.status).append(", titulo=").append(this.title).append(", texto=");
        builder.append(this.text).append(", monto=").append(this.amount).append(", montoTexto=");
        builder.append(this.amountText).append(", numero=").append(this.number).append(", nombre=");
        builder.append(this.holderName).append(", qr=").append(this.qrCode).append(", venceEnS=");
        builder = builder.append(this.expiresInSeconds);
        builder = builder.append(", hasta=").append(this.until);
        builder = builder.append(", dias=").append(this.days);
        // A null methods list prints as "null". Otherwise the list's own toString is used.
        builder = builder.append(", metodos=").append(this.methods);
        builder = builder.append(", preguntaS=").append(this.questionSeconds);
        builder = builder.append(", cierreS=").append(this.closeSeconds);
        builder = builder.append(")");
        return builder.toString();
    }
}
