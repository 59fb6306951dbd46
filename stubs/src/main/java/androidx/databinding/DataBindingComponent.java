// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates in
// real builds: the set of binding adapters a binding is created with. The app declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
