/*
 * Empty abstract base for the suggestion kinds, such as FieldSugerence.
 */
package solnerel.oracleAssistance.dominio;

public abstract class OracleSugerence {
}
