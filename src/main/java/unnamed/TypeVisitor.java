/*
 * Declares a visitor with one visit overload for each of seven node types, plus visit and
 * visitFlag taking a boolean and a no-argument visitDefault, all returning Object.
 */
package unnamed;

public interface TypeVisitor {
    Object visit(final ads_mobile_sdk.j53 what);
    
    Object visit(final ads_mobile_sdk.m13 what);
    
    Object visit(final ads_mobile_sdk.md1 what);
    
    Object visit(final ads_mobile_sdk.n03 what);
    
    Object visit(final ads_mobile_sdk.pb what);
    
    Object visit(final ads_mobile_sdk.tn1 what);
    
    Object visit(final pm what);
    
    Object visit(final boolean value);
    
    Object visitDefault();
    
    Object visitFlag(final boolean value);
}
