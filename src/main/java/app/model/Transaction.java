/*
 * Mutable record of seventeen string fields, each with a setter. Only currency, email, operator,
 * phone, plan, time and token have getters; the other fields are read through the public fields.
 */
package app.model;

public class Transaction {
   /**
    * Every field starts as an empty string, so reads return non-null until a setter is passed
    * null. Setters store their argument without trimming or validation.
    */
   public String address = "";
   /**
    * Amount is plain text; no parsing, rounding or currency check happens here.
    */
   public String amount = "";
   public String city = "";
   public String code = "";
   public String country = "";
   public String currency = "";
   /**
    * Date and time are separate strings with no format check and no link between them.
    */
   public String date = "";
   public String email = "";
   public String id = "";
   public String note = "";
   public String operator = "";
   public String phone = "";
   public String plan = "";
   public String region = "";
   public String time = "";
   public String token = "";
   public String zip = "";

   public String getCurrency() {
      return this.currency;
   }

   public String getEmail() {
      return this.email;
   }

   public String getOperator() {
      return this.operator;
   }

   public String getPhone() {
      return this.phone;
   }

   public String getPlan() {
      return this.plan;
   }

   public String getTime() {
      return this.time;
   }

   public String getToken() {
      return this.token;
   }

   public void setAddress(String address) {
      this.address = address;
   }

   public void setAmount(String amount) {
      this.amount = amount;
   }

   public void setCity(String city) {
      this.city = city;
   }

   public void setCode(String code) {
      this.code = code;
   }

   public void setCountry(String country) {
      this.country = country;
   }

   public void setCurrency(String currency) {
      this.currency = currency;
   }

   public void setDate(String date) {
      this.date = date;
   }

   public void setEmail(String email) {
      this.email = email;
   }

   public void setId(String id) {
      this.id = id;
   }

   public void setNote(String note) {
      this.note = note;
   }

   public void setOperator(String operator) {
      this.operator = operator;
   }

   public void setPhone(String phone) {
      this.phone = phone;
   }

   public void setPlan(String plan) {
      this.plan = plan;
   }

   public void setRegion(String region) {
      this.region = region;
   }

   public void setTime(String time) {
      this.time = time;
   }

   public void setToken(String token) {
      this.token = token;
   }

   public void setZip(String zip) {
      this.zip = zip;
   }
}
