/*
 * Serializable root type that every model here extends; it declares no members.
 */
package com.alvilor.model;

import java.io.Serializable;

public class BaseInfo implements Serializable {

}
