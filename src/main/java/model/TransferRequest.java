/*
 * Mutable request body grouping one Sender, one code/value Parameter, and free-text remark and
 * note. All fields are public, with setters and no validation.
 */
package model;

public class TransferRequest {

    /**
     * Static nested, so callers create it as new TransferRequest.Parameter() without an outer
     * instance. Sender works the same way.
     */
    public static class Parameter {
        public String code;

        public String value;

        public void setValue(String value) {
            this.value = value;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Holds only text. phone is a String, so no number format is enforced.
     */
    public static class Sender {
        public String name;

        public String address;

        public String phone;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public Sender sender;

    public Parameter parameter;

    public String remark;

    public String note;

    public void setNote(String note) {
        this.note = note;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    public void setParameter(Parameter parameter) {
        this.parameter = parameter;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
