/*
 * Mutable attribute node with id, name, parent id and name, level, onhand and price, plus a
 * selection flag read through ischeck. The static addMissing merges one node list into another by
 * id, keeping the first node seen for each id.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;
import java.util.List;

public class FindProdAttrNodeEntity implements Serializable {

	private boolean check;
	private boolean ischeck;
	private int level;
	private String nodeId;
	private String nodeName;
	private String nodeParentId;
	private String nodeParentName;
	private int onhand;
	private double price;

	public boolean ischeck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeParentId() {
		return nodeParentId;
	}

	public void setNodeParentId(String nodeParentId) {
		this.nodeParentId = nodeParentId;
	}

	public String getNodeParentName() {
		return nodeParentName;
	}

	public void setNodeParentName(String nodeParentName) {
		this.nodeParentName = nodeParentName;
	}

	public int getOnhand() {
		return onhand;
	}

	public void setOnhand(int onhand) {
		this.onhand = onhand;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/** Adds to LIST each of NODES whose id it doesn't hold yet, in their order. */
	public static void addMissing(List<FindProdAttrNodeEntity> list, List<FindProdAttrNodeEntity> nodes) {
		// Nodes appended earlier in this call are scanned as well, so repeated ids inside nodes
		// keep only the first; for example list ids [1,2] and node ids [2,3,3] leave list ids
		// [1,2,3]. The list must support add.
		for (FindProdAttrNodeEntity node : nodes) {
			boolean exists = false;
			for (FindProdAttrNodeEntity added : list) {
				// String.valueOf turns a null id into the text "null", so two null ids count as
				// equal and no NullPointerException occurs.
				if (String.valueOf(added.getNodeId()).equals(String.valueOf(node.getNodeId()))) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				list.add(node);
			}
		}
	}
}
