// Stands in for the host platform: the request a form submission arrives in; nothing of it is read.
package atg.servlet;

/**
 * The request of a form submission.
 */
public class DynamoHttpServletRequest {
}
