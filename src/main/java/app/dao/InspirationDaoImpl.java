package app.dao;

import android.database.Cursor;

import e4.n0_2;
import e4.p_2;
import e4.q0_2;
import e4.q_2;
import e4.t0_2;

import g4.b_2;
import g4.c_2;

import h4.k_2;

import model.Inspiration;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the inspiration table. Rows are addressed by numeric id, except for the token
 * update and the lookup by reference code, which match on referenceCode.
 */
@SuppressWarnings({"unchecked", "deprecation", "this-escape"})
public final class InspirationDaoImpl implements InspirationDao {
  public final n0_2 __db;

  public final q_2<Inspiration> __insertionAdapterOfInspiration;

  public final p_2<Inspiration> __deletionAdapterOfInspiration;

  public final p_2<Inspiration> __updateAdapterOfInspiration;

  public final t0_2 __preparedStmtOfUpdateContactDetails;

  public final t0_2 __preparedStmtOfUpdateFirebaseToken;

  public InspirationDaoImpl(final n0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfInspiration = new q_2<Inspiration>(__db) {
      @Override
      public String d() {
        // Ten columns are bound by position, so this list must stay in the same order as the
        // indexes in g.
        return "INSERT OR REPLACE INTO `inspiration` (`id`,`referenceCode`,`label`,`contactEmail`,`contactPhoneNumber`,`operatorLogo`,`operatorLogoLastUpdate`,`updateTime`,`firebaseToken`,`loginId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final k_2 statement, final Inspiration entity) {
        statement.S(1, entity.getId());
        if (entity.getReferenceCode() == null) {
          statement.l0(2);
        } else {
          statement.z(2, entity.getReferenceCode());
        }
        if (entity.getLabel() == null) {
          statement.l0(3);
        } else {
          statement.z(3, entity.getLabel());
        }
        if (entity.getContactEmail() == null) {
          statement.l0(4);
        } else {
          statement.z(4, entity.getContactEmail());
        }
        if (entity.getContactPhoneNumber() == null) {
          statement.l0(5);
        } else {
          statement.z(5, entity.getContactPhoneNumber());
        }
        if (entity.getOperatorLogo() == null) {
          statement.l0(6);
        } else {
          statement.z(6, entity.getOperatorLogo());
        }
        if (entity.getOperatorLogoLastUpdate() == null) {
          statement.l0(7);
        } else {
          statement.S(7, entity.getOperatorLogoLastUpdate());
        }
        if (entity.getUpdateTime() == null) {
          statement.l0(8);
        } else {
          statement.S(8, entity.getUpdateTime());
        }
        if (entity.getFirebaseToken() == null) {
          statement.l0(9);
        } else {
          statement.z(9, entity.getFirebaseToken());
        }
        if (entity.getLoginId() == null) {
          statement.l0(10);
        } else {
          statement.z(10, entity.getLoginId());
        }
      }
    };
    // Deletion matches on id only. Every other field of the passed Inspiration is ignored.
    this.__deletionAdapterOfInspiration = new p_2<Inspiration>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `inspiration` WHERE `id` = ?";
      }

      @Override
      public void g(final k_2 statement, final Inspiration entity) {
        statement.S(1, entity.getId());
      }
    };
    this.__updateAdapterOfInspiration = new p_2<Inspiration>(__db) {
      @Override
      public String d() {
        // The id is written in the SET list and also matched in WHERE, so it appears at both index
        // 1 and index 11.
        return "UPDATE OR ABORT `inspiration` SET `id` = ?,`referenceCode` = ?,`label` = ?,`contactEmail` = ?,`contactPhoneNumber` = ?,`operatorLogo` = ?,`operatorLogoLastUpdate` = ?,`updateTime` = ?,`firebaseToken` = ?,`loginId` = ? WHERE `id` = ?";
      }

      @Override
      public void g(final k_2 statement, final Inspiration entity) {
        statement.S(1, entity.getId());
        if (entity.getReferenceCode() == null) {
          statement.l0(2);
        } else {
          statement.z(2, entity.getReferenceCode());
        }
        if (entity.getLabel() == null) {
          statement.l0(3);
        } else {
          statement.z(3, entity.getLabel());
        }
        if (entity.getContactEmail() == null) {
          statement.l0(4);
        } else {
          statement.z(4, entity.getContactEmail());
        }
        if (entity.getContactPhoneNumber() == null) {
          statement.l0(5);
        } else {
          statement.z(5, entity.getContactPhoneNumber());
        }
        if (entity.getOperatorLogo() == null) {
          statement.l0(6);
        } else {
          statement.z(6, entity.getOperatorLogo());
        }
        if (entity.getOperatorLogoLastUpdate() == null) {
          statement.l0(7);
        } else {
          statement.S(7, entity.getOperatorLogoLastUpdate());
        }
        if (entity.getUpdateTime() == null) {
          statement.l0(8);
        } else {
          statement.S(8, entity.getUpdateTime());
        }
        if (entity.getFirebaseToken() == null) {
          statement.l0(9);
        } else {
          statement.z(9, entity.getFirebaseToken());
        }
        if (entity.getLoginId() == null) {
          statement.l0(10);
        } else {
          statement.z(10, entity.getLoginId());
        }
        statement.S(11, entity.getId());
      }
    };
    // This partial update changes only updateTime and the two contact fields, so every other
    // column of the row keeps its value.
    this.__preparedStmtOfUpdateContactDetails = new t0_2(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE inspiration SET updateTime = ?, contactEmail = ?, contactPhoneNumber = ? WHERE id = ?";
        return _query;
      }
    };
    // This statement matches on referenceCode rather than id. If several rows share the same code,
    // all of them receive the token.
    this.__preparedStmtOfUpdateFirebaseToken = new t0_2(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE inspiration SET firebaseToken = ?, loginId = ? WHERE referenceCode = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Inspiration inspiration) {
    __db.d();
    __db.e();
    try {
      final long _result = __insertionAdapterOfInspiration.j(inspiration);
      __db.C();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public int delete(final Inspiration inspiration) {
    __db.d();
    __db.e();
    try {
      final int _total = __deletionAdapterOfInspiration.h(inspiration);
      __db.C();
      return _total;
    } finally {
      __db.i();
    }
  }

  @Override
  public int update(final Inspiration inspiration) {
    __db.d();
    __db.e();
    try {
      final int _total = __updateAdapterOfInspiration.h(inspiration);
      __db.C();
      return _total;
    } finally {
      __db.i();
    }
  }

  @Override
  public void updateContactDetails(final long id, final long updateTime,
      final String email, final String phone) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfUpdateContactDetails.a();
    int _argIndex = 1;
    _stmt.S(_argIndex, updateTime);
    _argIndex = 2;
    if (email == null) {
      _stmt.l0(_argIndex);
    } else {
      _stmt.z(_argIndex, email);
    }
    _argIndex = 3;
    if (phone == null) {
      _stmt.l0(_argIndex);
    } else {
      _stmt.z(_argIndex, phone);
    }
    _argIndex = 4;
    _stmt.S(_argIndex, id);
    __db.e();
    try {
      _stmt.C();
      __db.C();
    } finally {
      __db.i();
      __preparedStmtOfUpdateContactDetails.f(_stmt);
    }
  }

  @Override
  public void updateFirebaseToken(final String referenceCode, final String token,
      final String loginId) {
    // No value is returned, so callers cannot tell whether any row was updated.
    __db.d();
    final k_2 _stmt = __preparedStmtOfUpdateFirebaseToken.a();
    int _argIndex = 1;
    if (token == null) {
      _stmt.l0(_argIndex);
    } else {
      _stmt.z(_argIndex, token);
    }
    _argIndex = 2;
    if (loginId == null) {
      _stmt.l0(_argIndex);
    } else {
      _stmt.z(_argIndex, loginId);
    }
    _argIndex = 3;
    if (referenceCode == null) {
      _stmt.l0(_argIndex);
    } else {
      _stmt.z(_argIndex, referenceCode);
    }
    __db.e();
    try {
      _stmt.C();
      __db.C();
    } finally {
      __db.i();
      __preparedStmtOfUpdateFirebaseToken.f(_stmt);
    }
  }

  @Override
  public Inspiration getByReferenceCode(final String referenceCode) {
    final String _sql = "SELECT * FROM inspiration WHERE referenceCode = ?";
    final q0_2 _statement = q0_2.d(_sql, 1);
    int _argIndex = 1;
    if (referenceCode == null) {
      _statement.l0(_argIndex);
    } else {
      _statement.z(_argIndex, referenceCode);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfReferenceCode = b_2.e(_cursor, "referenceCode");
      final int _cursorIndexOfLabel = b_2.e(_cursor, "label");
      final int _cursorIndexOfContactEmail = b_2.e(_cursor, "contactEmail");
      final int _cursorIndexOfContactPhoneNumber = b_2.e(_cursor, "contactPhoneNumber");
      final int _cursorIndexOfOperatorLogo = b_2.e(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorLogoLastUpdate = b_2.e(_cursor, "operatorLogoLastUpdate");
      final int _cursorIndexOfUpdateTime = b_2.e(_cursor, "updateTime");
      final int _cursorIndexOfFirebaseToken = b_2.e(_cursor, "firebaseToken");
      final int _cursorIndexOfLoginId = b_2.e(_cursor, "loginId");
      final Inspiration _result;
      // A missing row yields null, and nullable columns read back as null. Only id is read as a
      // primitive, so that field can never come back null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpReferenceCode;
        if (_cursor.isNull(_cursorIndexOfReferenceCode)) {
          _tmpReferenceCode = null;
        } else {
          _tmpReferenceCode = _cursor.getString(_cursorIndexOfReferenceCode);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        }
        final String _tmpContactPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfContactPhoneNumber)) {
          _tmpContactPhoneNumber = null;
        } else {
          _tmpContactPhoneNumber = _cursor.getString(_cursorIndexOfContactPhoneNumber);
        }
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final Long _tmpOperatorLogoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfOperatorLogoLastUpdate)) {
          _tmpOperatorLogoLastUpdate = null;
        } else {
          _tmpOperatorLogoLastUpdate = _cursor.getLong(_cursorIndexOfOperatorLogoLastUpdate);
        }
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final String _tmpFirebaseToken;
        if (_cursor.isNull(_cursorIndexOfFirebaseToken)) {
          _tmpFirebaseToken = null;
        } else {
          _tmpFirebaseToken = _cursor.getString(_cursorIndexOfFirebaseToken);
        }
        final String _tmpLoginId;
        if (_cursor.isNull(_cursorIndexOfLoginId)) {
          _tmpLoginId = null;
        } else {
          _tmpLoginId = _cursor.getString(_cursorIndexOfLoginId);
        }
        _result = new Inspiration(_tmpId,_tmpReferenceCode,_tmpLabel,_tmpContactEmail,_tmpContactPhoneNumber,_tmpOperatorLogo,_tmpOperatorLogoLastUpdate,_tmpUpdateTime,_tmpFirebaseToken,_tmpLoginId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.h();
    }
  }

  @Override
  public Inspiration getById(final long id) {
    final String _sql = "SELECT * FROM inspiration WHERE id = ?";
    final q0_2 _statement = q0_2.d(_sql, 1);
    int _argIndex = 1;
    _statement.S(_argIndex, id);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfReferenceCode = b_2.e(_cursor, "referenceCode");
      final int _cursorIndexOfLabel = b_2.e(_cursor, "label");
      final int _cursorIndexOfContactEmail = b_2.e(_cursor, "contactEmail");
      final int _cursorIndexOfContactPhoneNumber = b_2.e(_cursor, "contactPhoneNumber");
      final int _cursorIndexOfOperatorLogo = b_2.e(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorLogoLastUpdate = b_2.e(_cursor, "operatorLogoLastUpdate");
      final int _cursorIndexOfUpdateTime = b_2.e(_cursor, "updateTime");
      final int _cursorIndexOfFirebaseToken = b_2.e(_cursor, "firebaseToken");
      final int _cursorIndexOfLoginId = b_2.e(_cursor, "loginId");
      final Inspiration _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpReferenceCode;
        if (_cursor.isNull(_cursorIndexOfReferenceCode)) {
          _tmpReferenceCode = null;
        } else {
          _tmpReferenceCode = _cursor.getString(_cursorIndexOfReferenceCode);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        }
        final String _tmpContactPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfContactPhoneNumber)) {
          _tmpContactPhoneNumber = null;
        } else {
          _tmpContactPhoneNumber = _cursor.getString(_cursorIndexOfContactPhoneNumber);
        }
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final Long _tmpOperatorLogoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfOperatorLogoLastUpdate)) {
          _tmpOperatorLogoLastUpdate = null;
        } else {
          _tmpOperatorLogoLastUpdate = _cursor.getLong(_cursorIndexOfOperatorLogoLastUpdate);
        }
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final String _tmpFirebaseToken;
        if (_cursor.isNull(_cursorIndexOfFirebaseToken)) {
          _tmpFirebaseToken = null;
        } else {
          _tmpFirebaseToken = _cursor.getString(_cursorIndexOfFirebaseToken);
        }
        final String _tmpLoginId;
        if (_cursor.isNull(_cursorIndexOfLoginId)) {
          _tmpLoginId = null;
        } else {
          _tmpLoginId = _cursor.getString(_cursorIndexOfLoginId);
        }
        _result = new Inspiration(_tmpId,_tmpReferenceCode,_tmpLabel,_tmpContactEmail,_tmpContactPhoneNumber,_tmpOperatorLogo,_tmpOperatorLogoLastUpdate,_tmpUpdateTime,_tmpFirebaseToken,_tmpLoginId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query statement is released after the cursor closes, in both the success and failure
      // paths.
      _statement.h();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
