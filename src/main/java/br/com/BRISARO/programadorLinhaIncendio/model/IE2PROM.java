/*
 * Declares no members; it serves only as a type that classes can implement.
 */
package br.com.BRISARO.programadorLinhaIncendio.model;

public interface IE2PROM {
}
