/*
 * Stores one provider's settings as private fields, each read and written only through a matching
 * getter and setter with no logic in between. Ten numbered slots share one layout of show flag,
 * label, content, datatype and type strings, each paired with a boolean mandatory flag declared
 * further down, alongside provider identity, number-length limits, amount limits and several
 * enable switches. Nothing is computed, validated or cross-checked, so a getter returns exactly
 * what its setter last received, null included. Fields never set keep their declared defaults,
 * which differ from field to field and are noted where declared.
 */
package com.pririza.model;

/**
 * Has only the implicit no-argument constructor, so every value arrives through setters after
 * construction; a fresh instance has null in most String fields, 0 in the int limits and false in
 * every boolean.
 */
public class GetOperatorBean {

    /**
     * Slot 1 of ten; slot N always uses showfieldN, fieldNlabel, fieldNcontent, fieldNdatatype and
     * fieldNtype, plus the boolean fieldNismandatory. The show flag is a String, so whatever text
     * the caller stores is handed back unchanged and its meaning is decided wherever it is read.
     */
    private String showfield1;
    private String field1label;
    private String field1content;
    private String field1datatype;
    private String field1type;
    private String showfield2;
    private String field2label;
    private String field2content;
    private String field2datatype;
    private String field2type;
    /**
     * Held as a String and null until setId is called; no format or uniqueness is checked here.
     */
    private String id;
    private String providername;
    private String providercode;
    private String providersmscode;
    private String providertype;
    private String providericon;
    /**
     * A String rather than a boolean, so values such as "true", "1" or "" are all kept verbatim
     * and interpreted only by whatever code reads them.
     */
    private String isbbps;
    private String mnlabel;
    private String mndatatype;
    /**
     * Both length bounds start at 0, so a bean whose setters were never called reports 0 and 0 and
     * cannot be told apart from one where 0 was set on purpose. The two are stored independently,
     * so a minimum larger than the maximum is kept as given.
     */
    private int mnlengthmin=0;
    private int mnlengthmax=0;
    private String amtlabel;
    /**
     * amttype and amtcontent default to null like amtlabel, unlike isfixedprice and price below,
     * which start as empty text.
     */
    private String amttype;
    private String amtcontent;
    /**
     * Amount bounds are ints, so only whole numbers from Integer.MIN_VALUE to Integer.MAX_VALUE
     * fit; a fractional amount must be converted before setMinamt or setMaxamt. Both start at 0.
     */
    private int minamt=0;
    private int maxamt=0;
    /**
     * isfixedprice and price start as the empty string rather than null, so their getters can be
     * followed by equals or length without a null check until a setter stores null. Both are
     * Strings, so price text is never parsed here.
     */
    private String isfixedprice="";
    private String price="";
    /**
     * Slots 3 to 10 repeat the layout of slots 1 and 2; they are declared after the amount fields,
     * but declaration order changes nothing about how the getters and setters behave.
     */
    private String showfield3;
    private String field3label;
    private String field3content;
    private String field3datatype;
    private String field3type;
    private String showfield4;
    private String field4label;
    private String field4content;
    private String field4datatype;
    private String field4type;
    private String showfield5;
    private String field5label;
    private String field5content;
    private String field5datatype;
    private String field5type;
    private String showfield6;
    private String field6label;
    private String field6content;
    private String field6datatype;
    private String field6type;
    private String showfield7;
    private String field7label;
    private String field7content;
    private String field7datatype;
    private String field7type;
    private String showfield8;
    private String field8label;
    private String field8content;
    private String field8datatype;
    private String field8type;
    private String showfield9;
    private String field9label;
    private String field9content;
    private String field9datatype;
    private String field9type;
    private String showfield10;
    private String field10label;
    private String field10content;
    private String field10datatype;
    private String field10type;
    /**
     * Mandatory flags are primitive booleans, so they default to false and can never be null,
     * unlike the String show flags of the same slots; each slot therefore counts as optional until
     * setFieldNismandatory(true) is called.
     */
    private boolean field1ismandatory;
    private boolean field2ismandatory;
    private boolean field3ismandatory;
    private boolean field4ismandatory;
    private boolean field5ismandatory;
    private boolean field6ismandatory;
    private boolean field7ismandatory;
    private boolean field8ismandatory;
    private boolean field9ismandatory;
    private boolean field10ismandatory;
    /**
     * A String with no initialiser, so it is null until set, while the enable switches below start
     * as "".
     */
    private String isenabled;
    /**
     * These seven Strings start as "", so an unset bean yields empty text from each getter rather
     * than null.
     */
    private String note="";
    private String billerdescription="";
    private String enablesimpleplan="";
    private String enableroffer="";
    private String enabledthinfo="";
    private String enabledthplan="";
    private String enableplansheet="";
    /**
     * The only enable switch typed as a primitive boolean; it defaults to false, whereas the
     * String switches above default to "".
     */
    private boolean enablefetchbill;

    /**
     * Returns null until setShowfield1 is called, since the field has no initialiser.
     */
    public String getShowfield1() {
        return showfield1;
    }

    /**
     * Stores the argument as is; passing null returns the slot to the same null it had before any
     * call.
     */
    public void setShowfield1(String showfield1) {
        this.showfield1 = showfield1;
    }

    public String getField1label() {
        return field1label;
    }

    public void setField1label(String field1label) {
        this.field1label = field1label;
    }

    public String getField1content() {
        return field1content;
    }

    public void setField1content(String field1content) {
        this.field1content = field1content;
    }

    public String getField1datatype() {
        return field1datatype;
    }

    public void setField1datatype(String field1datatype) {
        this.field1datatype = field1datatype;
    }

    public String getField1type() {
        return field1type;
    }

    public void setField1type(String field1type) {
        this.field1type = field1type;
    }

    public String getShowfield2() {
        return showfield2;
    }

    public void setShowfield2(String showfield2) {
        this.showfield2 = showfield2;
    }

    public String getField2label() {
        return field2label;
    }

    public void setField2label(String field2label) {
        this.field2label = field2label;
    }

    public String getField2content() {
        return field2content;
    }

    public void setField2content(String field2content) {
        this.field2content = field2content;
    }

    public String getField2datatype() {
        return field2datatype;
    }

    public void setField2datatype(String field2datatype) {
        this.field2datatype = field2datatype;
    }

    public String getField2type() {
        return field2type;
    }

    public void setField2type(String field2type) {
        this.field2type = field2type;
    }

    /**
     * Returns the stored text or null; an empty string set by a caller is kept and is not turned
     * into null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getProvidercode() {
        return providercode;
    }

    public void setProvidercode(String providercode) {
        this.providercode = providercode;
    }

    public String getProvidersmscode() {
        return providersmscode;
    }

    public void setProvidersmscode(String providersmscode) {
        this.providersmscode = providersmscode;
    }

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public String getProvidericon() {
        return providericon;
    }

    public void setProvidericon(String providericon) {
        this.providericon = providericon;
    }

    public String getIsbbps() {
        return isbbps;
    }

    public void setIsbbps(String isbbps) {
        this.isbbps = isbbps;
    }

    public String getMnlabel() {
        return mnlabel;
    }

    public void setMnlabel(String mnlabel) {
        this.mnlabel = mnlabel;
    }

    public String getMndatatype() {
        return mndatatype;
    }

    public void setMndatatype(String mndatatype) {
        this.mndatatype = mndatatype;
    }

    /**
     * Returns 0 when setMnlengthmin was never called, the same value an explicit setMnlengthmin(0)
     * would give.
     */
    public int getMnlengthmin() {
        return mnlengthmin;
    }

    public void setMnlengthmin(int mnlengthmin) {
        this.mnlengthmin = mnlengthmin;
    }

    public int getMnlengthmax() {
        return mnlengthmax;
    }

    /**
     * Accepts any int, including negatives or values below the stored minimum; nothing compares
     * the two bounds.
     */
    public void setMnlengthmax(int mnlengthmax) {
        this.mnlengthmax = mnlengthmax;
    }

    public String getAmtlabel() {
        return amtlabel;
    }

    public void setAmtlabel(String amtlabel) {
        this.amtlabel = amtlabel;
    }

    public String getAmttype() {
        return amttype;
    }

    public void setAmttype(String amttype) {
        this.amttype = amttype;
    }

    public String getAmtcontent() {
        return amtcontent;
    }

    public void setAmtcontent(String amtcontent) {
        this.amtcontent = amtcontent;
    }

    /**
     * Returns the stored int unchanged; 0 both when unset and when set to 0.
     */
    public int getMinamt() {
        return minamt;
    }

    public void setMinamt(int minamt) {
        this.minamt = minamt;
    }

    public int getMaxamt() {
        return maxamt;
    }

    /**
     * Like setMinamt, accepts any int with no comparison to minamt, so setMinamt(500) followed by
     * setMaxamt(100) leaves the minimum above the maximum.
     */
    public void setMaxamt(int maxamt) {
        this.maxamt = maxamt;
    }

    /**
     * Returns "" until a setter runs, because of the field's initialiser.
     */
    public String getIsfixedprice() {
        return isfixedprice;
    }

    public void setIsfixedprice(String isfixedprice) {
        this.isfixedprice = isfixedprice;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stores the text as given; setPrice(null) replaces the "" default, after which getPrice
     * returns null.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getShowfield3() {
        return showfield3;
    }

    public void setShowfield3(String showfield3) {
        this.showfield3 = showfield3;
    }

    public String getField3label() {
        return field3label;
    }

    public void setField3label(String field3label) {
        this.field3label = field3label;
    }

    public String getField3content() {
        return field3content;
    }

    public void setField3content(String field3content) {
        this.field3content = field3content;
    }

    public String getField3datatype() {
        return field3datatype;
    }

    public void setField3datatype(String field3datatype) {
        this.field3datatype = field3datatype;
    }

    public String getField3type() {
        return field3type;
    }

    public void setField3type(String field3type) {
        this.field3type = field3type;
    }

    public String getShowfield4() {
        return showfield4;
    }

    public void setShowfield4(String showfield4) {
        this.showfield4 = showfield4;
    }

    public String getField4label() {
        return field4label;
    }

    public void setField4label(String field4label) {
        this.field4label = field4label;
    }

    public String getField4content() {
        return field4content;
    }

    public void setField4content(String field4content) {
        this.field4content = field4content;
    }

    public String getField4datatype() {
        return field4datatype;
    }

    public void setField4datatype(String field4datatype) {
        this.field4datatype = field4datatype;
    }

    public String getField4type() {
        return field4type;
    }

    public void setField4type(String field4type) {
        this.field4type = field4type;
    }

    public String getShowfield5() {
        return showfield5;
    }

    public void setShowfield5(String showfield5) {
        this.showfield5 = showfield5;
    }

    public String getField5label() {
        return field5label;
    }

    public void setField5label(String field5label) {
        this.field5label = field5label;
    }

    public String getField5content() {
        return field5content;
    }

    public void setField5content(String field5content) {
        this.field5content = field5content;
    }

    public String getField5datatype() {
        return field5datatype;
    }

    public void setField5datatype(String field5datatype) {
        this.field5datatype = field5datatype;
    }

    public String getField5type() {
        return field5type;
    }

    public void setField5type(String field5type) {
        this.field5type = field5type;
    }

    public String getShowfield6() {
        return showfield6;
    }

    public void setShowfield6(String showfield6) {
        this.showfield6 = showfield6;
    }

    public String getField6label() {
        return field6label;
    }

    public void setField6label(String field6label) {
        this.field6label = field6label;
    }

    public String getField6content() {
        return field6content;
    }

    public void setField6content(String field6content) {
        this.field6content = field6content;
    }

    public String getField6datatype() {
        return field6datatype;
    }

    public void setField6datatype(String field6datatype) {
        this.field6datatype = field6datatype;
    }

    public String getField6type() {
        return field6type;
    }

    public void setField6type(String field6type) {
        this.field6type = field6type;
    }

    public String getShowfield7() {
        return showfield7;
    }

    public void setShowfield7(String showfield7) {
        this.showfield7 = showfield7;
    }

    public String getField7label() {
        return field7label;
    }

    public void setField7label(String field7label) {
        this.field7label = field7label;
    }

    public String getField7content() {
        return field7content;
    }

    public void setField7content(String field7content) {
        this.field7content = field7content;
    }

    public String getField7datatype() {
        return field7datatype;
    }

    public void setField7datatype(String field7datatype) {
        this.field7datatype = field7datatype;
    }

    public String getField7type() {
        return field7type;
    }

    public void setField7type(String field7type) {
        this.field7type = field7type;
    }

    public String getShowfield8() {
        return showfield8;
    }

    public void setShowfield8(String showfield8) {
        this.showfield8 = showfield8;
    }

    public String getField8label() {
        return field8label;
    }

    public void setField8label(String field8label) {
        this.field8label = field8label;
    }

    public String getField8content() {
        return field8content;
    }

    public void setField8content(String field8content) {
        this.field8content = field8content;
    }

    public String getField8datatype() {
        return field8datatype;
    }

    public void setField8datatype(String field8datatype) {
        this.field8datatype = field8datatype;
    }

    public String getField8type() {
        return field8type;
    }

    public void setField8type(String field8type) {
        this.field8type = field8type;
    }

    public String getShowfield9() {
        return showfield9;
    }

    public void setShowfield9(String showfield9) {
        this.showfield9 = showfield9;
    }

    public String getField9label() {
        return field9label;
    }

    public void setField9label(String field9label) {
        this.field9label = field9label;
    }

    public String getField9content() {
        return field9content;
    }

    public void setField9content(String field9content) {
        this.field9content = field9content;
    }

    public String getField9datatype() {
        return field9datatype;
    }

    public void setField9datatype(String field9datatype) {
        this.field9datatype = field9datatype;
    }

    public String getField9type() {
        return field9type;
    }

    public void setField9type(String field9type) {
        this.field9type = field9type;
    }

    public String getShowfield10() {
        return showfield10;
    }

    public void setShowfield10(String showfield10) {
        this.showfield10 = showfield10;
    }

    /**
     * Slot 10 is the last numbered slot; no field set exists beyond it.
     */
    public String getField10label() {
        return field10label;
    }

    public void setField10label(String field10label) {
        this.field10label = field10label;
    }

    public String getField10content() {
        return field10content;
    }

    public void setField10content(String field10content) {
        this.field10content = field10content;
    }

    public String getField10datatype() {
        return field10datatype;
    }

    public void setField10datatype(String field10datatype) {
        this.field10datatype = field10datatype;
    }

    public String getField10type() {
        return field10type;
    }

    public void setField10type(String field10type) {
        this.field10type = field10type;
    }

    /**
     * Boolean getters use the is prefix, which JavaBeans introspection accepts for primitive
     * boolean properties, so such tools see a property named field1ismandatory.
     */
    public boolean isField1ismandatory() {
        return field1ismandatory;
    }

    /**
     * Setting true only records the flag in this bean; nothing here requires field1content to be
     * filled.
     */
    public void setField1ismandatory(boolean field1ismandatory) {
        this.field1ismandatory = field1ismandatory;
    }

    public boolean isField2ismandatory() {
        return field2ismandatory;
    }

    public void setField2ismandatory(boolean field2ismandatory) {
        this.field2ismandatory = field2ismandatory;
    }

    public boolean isField3ismandatory() {
        return field3ismandatory;
    }

    public void setField3ismandatory(boolean field3ismandatory) {
        this.field3ismandatory = field3ismandatory;
    }

    public boolean isField4ismandatory() {
        return field4ismandatory;
    }

    public void setField4ismandatory(boolean field4ismandatory) {
        this.field4ismandatory = field4ismandatory;
    }

    public boolean isField5ismandatory() {
        return field5ismandatory;
    }

    public void setField5ismandatory(boolean field5ismandatory) {
        this.field5ismandatory = field5ismandatory;
    }

    public boolean isField6ismandatory() {
        return field6ismandatory;
    }

    public void setField6ismandatory(boolean field6ismandatory) {
        this.field6ismandatory = field6ismandatory;
    }

    public boolean isField7ismandatory() {
        return field7ismandatory;
    }

    public void setField7ismandatory(boolean field7ismandatory) {
        this.field7ismandatory = field7ismandatory;
    }

    public boolean isField8ismandatory() {
        return field8ismandatory;
    }

    public void setField8ismandatory(boolean field8ismandatory) {
        this.field8ismandatory = field8ismandatory;
    }

    public boolean isField9ismandatory() {
        return field9ismandatory;
    }

    public void setField9ismandatory(boolean field9ismandatory) {
        this.field9ismandatory = field9ismandatory;
    }

    public boolean isField10ismandatory() {
        return field10ismandatory;
    }

    /**
     * Last of the ten mandatory setters; each one touches only its own slot's flag.
     */
    public void setField10ismandatory(boolean field10ismandatory) {
        this.field10ismandatory = field10ismandatory;
    }

    /**
     * Returns null until set, unlike getNote and the String switches, which return "" when unset.
     */
    public String getIsenabled() {
        return isenabled;
    }

    public void setIsenabled(String isenabled) {
        this.isenabled = isenabled;
    }

    public String getNote() {
        return note;
    }

    /**
     * Replaces the "" default; a null argument makes getNote return null from then on.
     */
    public void setNote(String note) {
        this.note = note;
    }

    public String getBillerdescription() {
        return billerdescription;
    }

    public void setBillerdescription(String billerdescription) {
        this.billerdescription = billerdescription;
    }

    public String getEnablesimpleplan() {
        return enablesimpleplan;
    }

    public void setEnablesimpleplan(String enablesimpleplan) {
        this.enablesimpleplan = enablesimpleplan;
    }

    public String getEnableroffer() {
        return enableroffer;
    }

    public void setEnableroffer(String enableroffer) {
        this.enableroffer = enableroffer;
    }

    public String getEnabledthinfo() {
        return enabledthinfo;
    }

    public void setEnabledthinfo(String enabledthinfo) {
        this.enabledthinfo = enabledthinfo;
    }

    public String getEnabledthplan() {
        return enabledthplan;
    }

    public void setEnabledthplan(String enabledthplan) {
        this.enabledthplan = enabledthplan;
    }

    public String getEnableplansheet() {
        return enableplansheet;
    }

    public void setEnableplansheet(String enableplansheet) {
        this.enableplansheet = enableplansheet;
    }

    /**
     * Returns false when never set, following the same is-prefix convention as the mandatory
     * flags.
     */
    public boolean isEnablefetchbill() {
        return enablefetchbill;
    }

    /**
     * Stores the primitive; there is no null state, so unset and explicitly false look the same to
     * callers.
     */
    public void setEnablefetchbill(boolean enablefetchbill) {
        this.enablefetchbill = enablefetchbill;
    }
}
