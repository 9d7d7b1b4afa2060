// Stand-in for coil.request.ViewTargetRequestManager (R8 name r4.t_2): only the currentRequest field
// (q) that SuspendTask's inlined copy of dispose() clears; coil's own manager is the one that runs.
package r4;

public final class t_2 {
    public s_2 q;
}
