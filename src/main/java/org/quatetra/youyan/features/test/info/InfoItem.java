/*
 * One label and value pair, shown as a row and shared as text.
 */
package org.quatetra.youyan.features.test.info;

public class InfoItem {

    public String name="";

    public String value="";


    public InfoItem( String name , String value ){

        this.name=name;

        this.value=value;
    }
}
