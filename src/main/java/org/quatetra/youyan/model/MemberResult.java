/*
 * Holds owners and members as lists of Member, each created empty so a fresh instance returns no
 * null lists.
 */
package org.quatetra.youyan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberResult implements Serializable 
{
	public List<Member> owners = new ArrayList<Member>();;
	public List<Member> members = new ArrayList<Member>();;


}
