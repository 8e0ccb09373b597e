package tv.taldalin.quantum.fragment.money;

public interface RecordsAdapter$Callback {
}
